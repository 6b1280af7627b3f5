/*
 * Stand-in for the hybrid host's application class. The host's own start-up is not rebuilt; this
 * is a plain android.app.Application that subclasses extend.
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
