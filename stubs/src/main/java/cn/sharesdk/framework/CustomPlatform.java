/*
 * Stand-in for cn.sharesdk.framework.CustomPlatform (ShareSDK), written from this project's callers,
 * which only test for it: a platform an app adds of its own. The stand-in's list holds none.
 */
package cn.sharesdk.framework;

public abstract class CustomPlatform extends Platform {

    protected CustomPlatform(String name) {
        super(name);
    }
}
