package org.quadanor.facade;

import java.io.InputStream;

import org.quadanor.R;
import org.quadanor.action.AbstractAction;
import org.quadanor.helper.LocaleHelper;
import org.quadanor.helper.LogHelper;
import org.quadanor.helper.StringHelper;
import org.quadanor.http.HttpHelper;
import org.quadanor.http.IHttpListener;
import org.quadanor.manager.ContextManager;

/**
 * Registers a push token with the service configured in resources.
 */
public class PushFacade {

    public static void registerToken(String token) {
        try {
            // Null or empty tokens are skipped. Failures are logged, not thrown to the caller.
            if (!StringHelper.isEmpty(token)) {
                new RegisterTask(token).execute();
            }
        } catch (Exception e) {
            LogHelper.e(e);
        }
    }

    private static class RegisterTask extends AbstractAction {

        private final String token;

        public RegisterTask(String token) {

            this.token = token;
        }

        @Override
        public void execute() throws Exception {
            // The check is repeated because execute() can be run without going through
            // registerToken.
            if (!StringHelper.isEmpty(token)) {

                // Arguments go in constructor order (os, software, language, token), which differs
                // from the field order.
                RegisterEntity entity = new RegisterEntity(ANDROID, ContextManager.getPackageName(), LocaleHelper.getDefaultString(), token);

                HttpHelper.post(ContextManager.getString(R.string.PushService), new RegisterTaskListener(), entity);
            }
        }


        private static final String ANDROID = "ANDROID";

        /**
         * Body posted to the push service. The field names become the keys of the request.
         */
        static class RegisterEntity {

            private String token;
            private String language;
            private String software;
            private String os;

            RegisterEntity(String os, String software, String language, String token) {
                this.os = os;
                this.software = software;

                this.token = token;
                this.language = language;
            }
        }

        static class RegisterTaskListener implements IHttpListener {

            @Override
            public void onSuccess(InputStream inputStream) throws Exception {
            }

            @Override
            public void onFail(Exception e) {

                LogHelper.e(e);
            }
        }
    }
}
