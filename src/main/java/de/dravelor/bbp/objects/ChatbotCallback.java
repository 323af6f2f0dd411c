/*
 * Carries the request body for registering a scheduled callback with the BBP webservices: the bot
 * and plugin it belongs to, the user account it targets, a cron schedule and a message. It is
 * built only through the constructor and turned into JSON by toJson, which
 * WebService.registerChatbotCallback posts. Its JSON keys are taken from ChatbotTaskSchedule, so
 * the callback sent and the schedule read back share one set of field names.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

public class ChatbotCallback {

    /**
     * Each key constant aliases the matching ChatbotTaskSchedule constant, so changing a key there
     * changes what this class sends.
     */
    public static final String BOTINSTANCE_FIELD = ChatbotTaskSchedule.BOTINSTANCE_FIELD;
    @JsonProperty(BOTINSTANCE_FIELD)
    private int botId;

    public static final String BUSINESSBOTPLUGIN_FIELD = ChatbotTaskSchedule.BUSINESSBOTPLUGIN_FIELD;
    @JsonProperty(BUSINESSBOTPLUGIN_FIELD)
    private int businessBotPluginId;

    public static final String HASANONYMOUSUSERACCOUNT_FIELD = ChatbotTaskSchedule.HASANONYMOUSUSERACCOUNT_FIELD;
    @JsonProperty(HASANONYMOUSUSERACCOUNT_FIELD)
    private boolean hasAnonymousUserAccount;

    public static final String ANONYMOUSUSERACCOUNT_FIELD = ChatbotTaskSchedule.ANONYMOUSUSERACCOUNT_FIELD;
    @JsonProperty(ANONYMOUSUSERACCOUNT_FIELD)
    private AnonymousUserAccount anonymousUserAccount;

    public static final String HASMOBILEUSERACCOUNT_FIELD = ChatbotTaskSchedule.HASMOBILEUSERACCOUNT_FIELD;
    @JsonProperty(HASMOBILEUSERACCOUNT_FIELD)
    private boolean hasMobileUserAccount;

    public static final String MOBILEUSERACCOUNT_FIELD = ChatbotTaskSchedule.MOBILEUSERACCOUNT_FIELD;
    @JsonProperty(MOBILEUSERACCOUNT_FIELD)
    private MobileUserAccount mobileUserAccount;

    public static final String CRONSCHEDULE_FIELD = ChatbotTaskSchedule.CRONSCHEDULE_FIELD;
    @JsonProperty(CRONSCHEDULE_FIELD)
    private String cronSchedule;

    public static final String CALLBACKMESSAGE_FIELD = ChatbotTaskSchedule.CALLBACKMESSAGE_FIELD;
    @JsonProperty(CALLBACKMESSAGE_FIELD)
    private String callbackMessage;

    /**
     * Nothing ties the has-flags to the account objects: a flag can be true with a null account,
     * or false with one set, and toJson writes both as given.
     */
    public ChatbotCallback(int botId, int businessBotPluginId, boolean hasAnonymousUserAccount, AnonymousUserAccount anonymousUserAccount, boolean hasMobileUserAccount, MobileUserAccount mobileUserAccount, String cronSchedule, String callbackMessage) {
        this.botId = botId;
        this.businessBotPluginId = businessBotPluginId;
        this.hasAnonymousUserAccount = hasAnonymousUserAccount;
        this.anonymousUserAccount = anonymousUserAccount;
        this.hasMobileUserAccount = hasMobileUserAccount;
        this.mobileUserAccount = mobileUserAccount;
        this.cronSchedule = cronSchedule;
        this.callbackMessage = callbackMessage;
    }

    public String getCallbackMessage() {
        return callbackMessage;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // Ids and both flags are always written; the accounts, schedule and message only when
        // non-null, so a null account becomes an absent key rather than JSON null.
        jsonObject.put(BOTINSTANCE_FIELD, this.botId);
        jsonObject.put(BUSINESSBOTPLUGIN_FIELD, this.businessBotPluginId);

        jsonObject.put(HASANONYMOUSUSERACCOUNT_FIELD, this.hasAnonymousUserAccount);
        if (this.anonymousUserAccount != null) {
            jsonObject.put(ANONYMOUSUSERACCOUNT_FIELD, this.anonymousUserAccount.toJson());
        }

        jsonObject.put(HASMOBILEUSERACCOUNT_FIELD, this.hasMobileUserAccount);
        if (this.mobileUserAccount != null) {
            jsonObject.put(MOBILEUSERACCOUNT_FIELD, this.mobileUserAccount.toJson());
        }

        if (this.cronSchedule != null) {
            jsonObject.put(CRONSCHEDULE_FIELD, this.cronSchedule);
        }
        if (this.callbackMessage != null) {
            jsonObject.put(CALLBACKMESSAGE_FIELD, this.callbackMessage);
        }

        return jsonObject;
    }
}
