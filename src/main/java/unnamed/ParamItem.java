package unnamed;

/**
 * The fields of one feedback message: who sends it (the device id), the reply address and the text.
 * ServerApi.sendFeedback posts them as imei, email and content.
 */
public class ParamItem {
    public String userId;
    public String email;
    public String content;
}
