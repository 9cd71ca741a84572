// Stand-in for JPush's CmdMessage: the result of a command sent to the push service.
package cn.jpush.android.api;

/**
 * Result of a push-service command.
 */
public class CmdMessage {
}
