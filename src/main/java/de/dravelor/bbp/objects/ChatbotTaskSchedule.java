/*
 * Holds the data of one scheduled chatbot task and converts it to and from JSON in two ways:
 * Jackson maps the annotated fields directly, while the JSONObject constructor and toJson do it by
 * hand with org.json. Both ways use the same key constants, so each key is spelled once. On the
 * org.json path dates travel as yyyyMMdd text, so a round trip keeps only the calendar day and
 * loses the time of day. Each conversion builds its own SimpleDateFormat, so no formatter is
 * shared between calls or threads.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable bean whose fields can be filled by the full constructor, by the JSONObject constructor,
 * by Jackson or by the setters; nothing here checks that the fields agree with each other.
 */
public class ChatbotTaskSchedule {

    /**
     * Each *_FIELD constant is the wire key for both the Jackson annotation and the org.json code
     * below, so renaming one changes the key on both paths at once.
     */
    public static final String TENANTID_FIELD = "tenant_id";
    @JsonProperty(TENANTID_FIELD)
    String tenantId;

    public static final String ACCOUNTID_FIELD = "account_id";
    @JsonProperty(ACCOUNTID_FIELD)
    String accountId;

    /**
     * Primitive, so a missing or null key leaves 0, and toJson always writes it.
     */
    public static final String ID_FIELD = "id";
    @JsonProperty(ID_FIELD)
    int id;

    public static final String BOTINSTANCE_FIELD = "bot";
    @JsonProperty(BOTINSTANCE_FIELD)
    private String botName;

    public static final String BUSINESSBOTPLUGIN_FIELD = "businessBotPlugin";
    @JsonProperty(BUSINESSBOTPLUGIN_FIELD)
    private int businessBotPluginId;

    /**
     * The flag is stored apart from the account object; no code here ties them, so a true flag can
     * sit beside a null account and the reverse.
     */
    public static final String HASANONYMOUSUSERACCOUNT_FIELD = "hasAnonymousUserAccount";
    @JsonProperty(HASANONYMOUSUSERACCOUNT_FIELD)
    private boolean hasAnonymousUserAccount;

    public static final String ANONYMOUSUSERACCOUNT_FIELD = "anonymousUserAccount";
    @JsonProperty(ANONYMOUSUSERACCOUNT_FIELD)
    private AnonymousUserAccount anonymousUserAccount;

    public static final String HASMOBILEUSERACCOUNT_FIELD = "hasMobileUserAccount";
    @JsonProperty(HASMOBILEUSERACCOUNT_FIELD)
    private boolean hasMobileUserAccount;

    public static final String MOBILEUSERACCOUNT_FIELD = "mobileUserAccount";
    @JsonProperty(MOBILEUSERACCOUNT_FIELD)
    private MobileUserAccount mobileUserAccount;

    public static final String JOBNAME_FIELD = "jobName";
    @JsonProperty(JOBNAME_FIELD)
    private String jobName;

    public static final String JOBIDENTITYNAME_FIELD = "jobIdentityName";
    @JsonProperty(JOBIDENTITYNAME_FIELD)
    private String jobIdentityName;

    public static final String JOBIDENTITYGROUP_FIELD = "jobIdentityGroup";
    @JsonProperty(JOBIDENTITYGROUP_FIELD)
    private String jobIdentityGroup;

    public static final String TRIGGERIDENTITYNAME_FIELD = "triggerIdentityName";
    @JsonProperty(TRIGGERIDENTITYNAME_FIELD)
    private String triggerIdentityName;

    public static final String TRIGGERIDENTITYGROUP_FIELD = "triggerIdentityGroup";
    @JsonProperty(TRIGGERIDENTITYGROUP_FIELD)
    private String triggerIdentityGroup;

    public static final String CRONSCHEDULE_FIELD = "cronSchedule";
    @JsonProperty(CRONSCHEDULE_FIELD)
    private String cronSchedule;

    /**
     * Held as full timestamps in memory, but the org.json path reads and writes only year, month
     * and day in the default time zone.
     */
    public static final String TSCREATED_FIELD = "tsCreated";
    @JsonProperty(TSCREATED_FIELD)
    private Date tsCreated;

    public static final String TSUPDATED_FIELD = "tsUpdated";
    @JsonProperty(TSUPDATED_FIELD)
    private Date tsUpdated;

    public static final String CALLBACKMESSAGE_FIELD = "callbackMessage";
    @JsonProperty(CALLBACKMESSAGE_FIELD)
    private String callbackMessage;

    /**
     * Leaves every reference null, every int 0 and every flag false, which gives Jackson an
     * instance to fill through the annotated fields.
     */
    public ChatbotTaskSchedule() { }

    /**
     * Stores each argument as given; the Date and account objects are referenced, not copied, so
     * later changes by the caller show through this object.
     */
    public ChatbotTaskSchedule(String tenantId, String accountId, int id, String botName, int businessBotPluginId, boolean hasAnonymousUserAccount, AnonymousUserAccount anonymousUserAccount, boolean hasMobileUserAccount, MobileUserAccount mobileUserAccount, String jobName, String jobIdentityName, String jobIdentityGroup, String triggerIdentityName, String triggerIdentityGroup, String cronSchedule, Date tsCreated, Date tsUpdated, String callbackMessage) {
        this.tenantId = tenantId;
        this.accountId = accountId;
        this.id = id;
        this.botName = botName;
        this.businessBotPluginId = businessBotPluginId;
        this.hasAnonymousUserAccount = hasAnonymousUserAccount;
        this.anonymousUserAccount = anonymousUserAccount;
        this.hasMobileUserAccount = hasMobileUserAccount;
        this.mobileUserAccount = mobileUserAccount;
        this.jobName = jobName;
        this.jobIdentityName = jobIdentityName;
        this.jobIdentityGroup = jobIdentityGroup;
        this.triggerIdentityName = triggerIdentityName;
        this.triggerIdentityGroup = triggerIdentityGroup;
        this.cronSchedule = cronSchedule;
        this.tsCreated = tsCreated;
        this.tsUpdated = tsUpdated;
        this.callbackMessage = callbackMessage;
    }

    /**
     * Sets a field only when its key is present and not JSON null, so absent keys keep the
     * defaults of the no-arg case. A value of the wrong type makes the getter throw JSONException,
     * and a date text that does not fit yyyyMMdd throws ParseException, so the object is never
     * handed back half built.
     */
    public ChatbotTaskSchedule(JSONObject jsonObject) throws JSONException, ParseException {
        // Dates are formatted in the json message like yyyyMMdd
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");

        if (jsonObject.has(TENANTID_FIELD) && !jsonObject.isNull(TENANTID_FIELD)) {
            this.tenantId = jsonObject.getString(TENANTID_FIELD);
        }
        if (jsonObject.has(ACCOUNTID_FIELD) && !jsonObject.isNull(ACCOUNTID_FIELD)) {
            this.accountId = jsonObject.getString(ACCOUNTID_FIELD);
        }
        if (jsonObject.has(ID_FIELD) && !jsonObject.isNull(ID_FIELD)) {
            this.id = jsonObject.getInt(ID_FIELD);
        }
        if (jsonObject.has(CRONSCHEDULE_FIELD) && !jsonObject.isNull(CRONSCHEDULE_FIELD)) {
            this.cronSchedule = jsonObject.getString(CRONSCHEDULE_FIELD);
        }
        if (jsonObject.has(BOTINSTANCE_FIELD) && !jsonObject.isNull(BOTINSTANCE_FIELD)) {
            this.botName = jsonObject.getString(BOTINSTANCE_FIELD);
        }
        if (jsonObject.has(BUSINESSBOTPLUGIN_FIELD) && !jsonObject.isNull(BUSINESSBOTPLUGIN_FIELD)) {
            this.businessBotPluginId = jsonObject.getInt(BUSINESSBOTPLUGIN_FIELD);
        }

        if (jsonObject.has(HASANONYMOUSUSERACCOUNT_FIELD) && !jsonObject.isNull(HASANONYMOUSUSERACCOUNT_FIELD)) {
            this.hasAnonymousUserAccount = jsonObject.getBoolean(HASANONYMOUSUSERACCOUNT_FIELD);
        }
        if (jsonObject.has(ANONYMOUSUSERACCOUNT_FIELD) && !jsonObject.isNull(ANONYMOUSUSERACCOUNT_FIELD)) {
            // The nested account is built by its own JSONObject constructor; a value that is not a
            // JSON object makes getJSONObject throw.
            this.anonymousUserAccount = new AnonymousUserAccount(jsonObject.getJSONObject(ANONYMOUSUSERACCOUNT_FIELD));
        }

        if (jsonObject.has(HASMOBILEUSERACCOUNT_FIELD) && !jsonObject.isNull(HASMOBILEUSERACCOUNT_FIELD)) {
            this.hasMobileUserAccount = jsonObject.getBoolean(HASMOBILEUSERACCOUNT_FIELD);
        }
        if (jsonObject.has(MOBILEUSERACCOUNT_FIELD) && !jsonObject.isNull(MOBILEUSERACCOUNT_FIELD)) {
            this.mobileUserAccount = new MobileUserAccount(jsonObject.getJSONObject(MOBILEUSERACCOUNT_FIELD));
        }

        if (jsonObject.has(JOBNAME_FIELD) && !jsonObject.isNull(JOBNAME_FIELD)) {
            this.jobName = jsonObject.getString(JOBNAME_FIELD);
        }
        if (jsonObject.has(JOBIDENTITYNAME_FIELD) && !jsonObject.isNull(JOBIDENTITYNAME_FIELD)) {
            this.jobIdentityName = jsonObject.getString(JOBIDENTITYNAME_FIELD);
        }
        if (jsonObject.has(JOBIDENTITYGROUP_FIELD) && !jsonObject.isNull(JOBIDENTITYGROUP_FIELD)) {
            this.jobIdentityGroup = jsonObject.getString(JOBIDENTITYGROUP_FIELD);
        }
        if (jsonObject.has(TRIGGERIDENTITYNAME_FIELD) && !jsonObject.isNull(TRIGGERIDENTITYNAME_FIELD)) {
            this.triggerIdentityName = jsonObject.getString(TRIGGERIDENTITYNAME_FIELD);
        }
        if (jsonObject.has(TRIGGERIDENTITYGROUP_FIELD) && !jsonObject.isNull(TRIGGERIDENTITYGROUP_FIELD)) {
            this.triggerIdentityGroup = jsonObject.getString(TRIGGERIDENTITYGROUP_FIELD);
        }

        // The date is read with getInt, which in org.json also accepts a digit string such as the
        // one toJson writes. It is turned back into text and parsed as yyyyMMdd, so eight digits
        // become midnight of that day in the default time zone.
        if (jsonObject.has(TSCREATED_FIELD) && !jsonObject.isNull(TSCREATED_FIELD)) {
            // Skips the empty string that toJson writes for a null date, so that case leaves the
            // field null instead of failing in getInt.
            if(jsonObject.optString(TSCREATED_FIELD).length()!=0)
                this.tsCreated = originalFormat.parse(jsonObject.getInt(TSCREATED_FIELD)+"");
        }
        if (jsonObject.has(TSUPDATED_FIELD) && !jsonObject.isNull(TSUPDATED_FIELD)) {
            if(jsonObject.optString(TSUPDATED_FIELD).length()!=0)
                this.tsUpdated = originalFormat.parse(jsonObject.getInt(TSUPDATED_FIELD)+"");
        }

        // Read last, but the order does not matter because each key sets only its own field.
        if (jsonObject.has(CALLBACKMESSAGE_FIELD) && !jsonObject.isNull(CALLBACKMESSAGE_FIELD)) {
            this.callbackMessage = jsonObject.getString(CALLBACKMESSAGE_FIELD);
        }
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBotName() {
        return botName;
    }

    public void setBotName(String botName) {
        this.botName = botName;
    }

    public int getBusinessBotPluginId() {
        return businessBotPluginId;
    }

    public void setBusinessBotPluginId(int businessBotPluginId) {
        this.businessBotPluginId = businessBotPluginId;
    }

    /**
     * Returns only the flag; the account object may still be null whatever this says.
     */
    public boolean hasAnonymousUserAccount() {
        return hasAnonymousUserAccount;
    }

    /**
     * This overload takes a boolean and sets only the flag, while the one below sets only the
     * object, so a caller that wants both must call both.
     */
    public void setAnonymousUserAccount(boolean hasAnonymousUserAccount) {
        this.hasAnonymousUserAccount = hasAnonymousUserAccount;
    }

    public AnonymousUserAccount getAnonymousUserAccount() {
        return anonymousUserAccount;
    }

    public void setAnonymousUserAccount(AnonymousUserAccount anonymousUserAccount) {
        this.anonymousUserAccount = anonymousUserAccount;
    }

    public boolean hasMobileUserAccount() {
        return hasMobileUserAccount;
    }

    /**
     * As with the anonymous account, the boolean overload changes only the flag and leaves
     * mobileUserAccount as it is.
     */
    public void setMobileUserAccount(boolean hasMobileUserAccount) {
        this.hasMobileUserAccount = hasMobileUserAccount;
    }

    public MobileUserAccount getMobileUserAccount() {
        return mobileUserAccount;
    }

    public void setMobileUserAccount(MobileUserAccount mobileUserAccount) {
        this.mobileUserAccount = mobileUserAccount;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobIdentityName() {
        return jobIdentityName;
    }

    public void setJobIdentityName(String jobIdentityName) {
        this.jobIdentityName = jobIdentityName;
    }

    public String getJobIdentityGroup() {
        return jobIdentityGroup;
    }

    public void setJobIdentityGroup(String jobIdentityGroup) {
        this.jobIdentityGroup = jobIdentityGroup;
    }

    public String getTriggerIdentityName() {
        return triggerIdentityName;
    }

    public void setTriggerIdentityName(String triggerIdentityName) {
        this.triggerIdentityName = triggerIdentityName;
    }

    public String getTriggerIdentityGroup() {
        return triggerIdentityGroup;
    }

    public void setTriggerIdentityGroup(String triggerIdentityGroup) {
        this.triggerIdentityGroup = triggerIdentityGroup;
    }

    public String getCronSchedule() {
        return cronSchedule;
    }

    public void setCronSchedule(String cronSchedule) {
        this.cronSchedule = cronSchedule;
    }

    public Date getTsCreated() {
        return tsCreated;
    }

    public void setTsCreated(Date tsCreated) {
        this.tsCreated = tsCreated;
    }

    public Date getTsUpdated() {
        return tsUpdated;
    }

    public void setTsUpdated(Date tsUpdated) {
        this.tsUpdated = tsUpdated;
    }

    public String getCallbackMessage() {
        return callbackMessage;
    }

    public void setCallbackMessage(String callbackMessage) {
        this.callbackMessage = callbackMessage;
    }

    /**
     * Builds a new JSONObject on each call, so changing the result does not touch this object; the
     * nested account objects are converted by their own toJson.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Dates are formatted in the json message like yyyyMMdd
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");

        // Tenant and account ids are left out when null, unlike most strings below, so a reader
        // sees a missing key rather than an empty string.
        if (this.tenantId != null) {
            jsonObject.put(TENANTID_FIELD, this.tenantId);
        }
        if (this.accountId != null) {
            jsonObject.put(ACCOUNTID_FIELD, this.accountId);
        }

        // Primitive ids are always written, so 0 is sent even when the id was never set.
        jsonObject.put(ID_FIELD, this.id);

        // A null string is written as "", and the JSONObject constructor reads it back as ""
        // rather than null, so null and empty merge after one round trip.
        if (this.botName != null) {
            jsonObject.put(BOTINSTANCE_FIELD, this.botName);
        } else {
            jsonObject.put(BOTINSTANCE_FIELD, "");
        }

        jsonObject.put(BUSINESSBOTPLUGIN_FIELD, this.businessBotPluginId);

        // The flag is always written, but the account object only when it is non-null, so the flag
        // can be true with no account key present.
        jsonObject.put(HASANONYMOUSUSERACCOUNT_FIELD, this.hasAnonymousUserAccount);
        if (this.anonymousUserAccount != null) {
            jsonObject.put(ANONYMOUSUSERACCOUNT_FIELD, this.anonymousUserAccount.toJson());
        }

        // Same pattern as the anonymous account: the flag is always written and the object only
        // when set.
        jsonObject.put(HASMOBILEUSERACCOUNT_FIELD, this.hasMobileUserAccount);
        if (this.mobileUserAccount != null) {
            jsonObject.put(MOBILEUSERACCOUNT_FIELD, this.mobileUserAccount.toJson());
        }

        // The job and trigger identity strings all follow the null-to-"" rule, so these keys are
        // always present in the output.
        if (this.jobName != null) {
            jsonObject.put(JOBNAME_FIELD, this.jobName);
        } else {
            jsonObject.put(JOBNAME_FIELD, "");
        }

        if (this.jobIdentityName != null) {
            jsonObject.put(JOBIDENTITYNAME_FIELD, this.jobIdentityName);
        } else {
            jsonObject.put(JOBIDENTITYNAME_FIELD, "");
        }

        if (this.jobIdentityGroup != null) {
            jsonObject.put(JOBIDENTITYGROUP_FIELD, this.jobIdentityGroup);
        } else {
            jsonObject.put(JOBIDENTITYGROUP_FIELD, "");
        }

        if (this.triggerIdentityName != null) {
            jsonObject.put(TRIGGERIDENTITYNAME_FIELD, this.triggerIdentityName);
        } else {
            jsonObject.put(TRIGGERIDENTITYNAME_FIELD, "");
        }

        if (this.triggerIdentityGroup != null) {
            jsonObject.put(TRIGGERIDENTITYGROUP_FIELD, this.triggerIdentityGroup);
        } else {
            jsonObject.put(TRIGGERIDENTITYGROUP_FIELD, "");
        }

        // The cron schedule is copied as text with no check that it is a valid expression.
        if (this.cronSchedule != null) {
            jsonObject.put(CRONSCHEDULE_FIELD, this.cronSchedule);
        } else {
            jsonObject.put(CRONSCHEDULE_FIELD, "");
        }

        // Formats the date as eight yyyyMMdd digits and drops the time of day; a null date becomes
        // "", which the constructor's length check turns back into null.
        if (this.tsCreated != null) {
            jsonObject.put(TSCREATED_FIELD, originalFormat.format(this.tsCreated));
        } else {
            jsonObject.put(TSCREATED_FIELD, "");
        }

        if (this.tsUpdated != null) {
            jsonObject.put(TSUPDATED_FIELD, originalFormat.format(this.tsUpdated));
        } else {
            jsonObject.put(TSUPDATED_FIELD, "");
        }

        // The callback message also becomes "" when null, so after a round trip it comes back as
        // "".
        if (this.callbackMessage != null) {
            jsonObject.put(CALLBACKMESSAGE_FIELD, this.callbackMessage);
        } else {
            jsonObject.put(CALLBACKMESSAGE_FIELD, "");
        }

        // Keys that were left out are tenant_id, account_id and the two nested accounts when null;
        // every other key is present.
        return jsonObject;
    }

}
