/*
 * Integer codes that GuideMessageHandler writes as decimal strings into a guide item's sender and
 * parses back.
 */
package unnamed;

public class MessageType {
    public static int TYPE_EMAIL = 2;
    public static int TYPE_FACEBOOK = 4;
    public static int TYPE_TWITTER = 3;
    public static int TYPE_SWIPE_LEFT = 100;
    public static int TYPE_SWIPE_RIGHT = 101;
    public static int TYPE_UPDATE = 102;
}
