/*
 * Checks that the app starts through ClipApplication and that ConfigsManager then yields the
 * expected config values with client type 1. It also checks that ErrorHandler gives a text for
 * code 1011 and a fallback text for an unlisted code such as 4242.
 */
package com.ixlevel.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ixlevel.clip.shanyan.ErrorHandler;
import com.ixlevel.core.configs.ConfigsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipApplicationTest {

    @Test
    public void startGivesThePackagesConfigAndErrorTexts() {
        // Robolectric builds the Application class named in the manifest, so this fails if
        // ClipApplication is not the declared one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClipApplication);
        ConfigsManager configs = ConfigsManager.getInstance();
        assertEquals("YOUR_RD_APP_KEY_1", configs.getRdAppKey());
        assertEquals("YOUR_RD_APP_SECRET_1", configs.getRdSecret());
        assertEquals("YOUR_WECHAT_APP_ID_1", configs.getWechatAppId());
        assertEquals("YOUR_WECHAT_SECRET_1", configs.getWechatSecret());
        assertEquals(1, configs.getClientType());
        assertEquals("点击返回，用户取消免密登录", ErrorHandler.getInstance().getMsg(1011));
        assertEquals("未知错误", ErrorHandler.getInstance().getMsg(4242));
    }
}
