/*
 * Registers, lists and removes scheduled chatbot callbacks for one tenant and account through the
 * BBP web service. Each remote operation builds a fresh WebService from pluginMap, catches any
 * exception, logs it and reports failure as false or null instead of throwing. scheduleCallback
 * builds a ChatbotCallback from the user accounts and a cron schedule. The unregister and lookup
 * methods first pull the full schedule list with getCallbacks or getChatbotCallbacks and then
 * filter it locally by id, user id or mobile account.
 */
package de.dravelor.businessbotapi.common.services;

import de.dravelor.bbp.objects.AnonymousUserAccount;
import de.dravelor.bbp.objects.ChatbotCallback;
import de.dravelor.bbp.objects.ChatbotTaskSchedule;
import de.dravelor.bbp.objects.MobileUserAccount;
import de.dravelor.businessbotapi.common.ConstantsPlugin;
import de.dravelor.businessbotapi.common.Utilities;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

public class CallbackService {
	
    static Logger logger = Logger.getLogger(MethodHandles.lookup().lookupClass()); 
    
	/**
	 * Cron expressions with a leading seconds field; the class does not use them itself, and
	 * callers pass one as cronSchedule to scheduleCallback.
	 */
	public static final String CRONSCHEDULE_EVERY_MINUTE = "0 0/1 * * * ? *";
	public static final String CRONSCHEDULE_EVERY_WORKDAY = "0 15 10 ? * MON-FRI";
	public static final String CRONSCHEDULE_EVERY_DAY = "0 15 10 * * ? *";
	public static final String CRONSCHEDULE_EVERY_WEEK = "0 15 10 ? * MON";
	public static final String CRONSCHEDULE_EVERY_MONTH = "0 15 10 15 * ?";
	
	/**
	 * Together with accountId and pluginMap, used to look up which mobile app setting holds a
	 * user's id; pluginMap also configures every WebService built here.
	 */
	public String tenantId = null;
	public String accountId = null;
	public HashMap<String,String> pluginMap = null;
	
	public CallbackService(String tenantId, String accountId, HashMap<String,String> pluginMap) {
		
		logger.info("called");
		
		this.tenantId = tenantId;
		this.accountId = accountId;
		this.pluginMap = pluginMap;
		
		logger.info("tenantId: ["+tenantId+"] accountId: ["+accountId+"]");
		
		
	}

	public boolean scheduleCallback(String cronSchedule, boolean hasAnonymousUserAccount, AnonymousUserAccount anonymousUserAccount, boolean hasMobileUserAccount, MobileUserAccount mobileUserAccount) {
	
		logger.info("UserAccount prepared");
		logger.info("    |- hasAnonymousUserAccount: ["+hasAnonymousUserAccount+"] AnonymousUserAccountId: ["+(anonymousUserAccount!=null?anonymousUserAccount.getId():"NULL")+"]");
		logger.info("    |- hasMobileUserAccount: ["+hasMobileUserAccount+"] MobileUserAccountId: ["+(mobileUserAccount!=null?mobileUserAccount.getId():"NULL")+"]");
		
		
		String userId = null;
		
		// The flag decides whether the account is used, so a non-null account with its flag false
		// is ignored here.
		if ( hasAnonymousUserAccount ) {
			if ( anonymousUserAccount != null ) {
				userId = anonymousUserAccount.getUserId();
			} else {
				logger.error("AnonymousUserAccount is null");
				return false;
			}				
		}
		
		// For mobile users the id is not a field of the account but the value of an app setting,
		// whose parameter name is configured per tenant and account.
		if ( hasMobileUserAccount ) {
			
			logger.info("Managing as MobileUserAccount: userId: ["+mobileUserAccount.getId()+"] Name: ["+mobileUserAccount.getFirstName()+" "+mobileUserAccount.getLastName()+"]");
			
			/*
			 * Read app setting parametername "userId"
			 */
			
			
			String appSettingParameterNameUserId = Utilities.getMobileAppSettingParameterNameUserId(tenantId, accountId, pluginMap);
			logger.info("appSettingParameterNameUserId="+appSettingParameterNameUserId);
			
			
			/*
			 * The userId is read from the app settings of a MobileDevice
			 */
			
			if ( mobileUserAccount.getMobileDevices() == null || mobileUserAccount.getMobileDevices().size() == 0 ) {
				logger.error("MobileUserAccount does not have a MobileDevice");
				return false;
			}
			userId = Utilities.getMobileAppSettingValue(appSettingParameterNameUserId, mobileUserAccount);			
			logger.info("Using userId=["+userId+"]");
			
		}
		
		// With only the anonymous account, id 7, this gives "Task Schedule for user
		// [AnonymousUserAccountId: 7]"; with both flags set, the two parts are joined with no
		// separator.
		String callbackMessage = "Task Schedule for user ["+(hasAnonymousUserAccount?"AnonymousUserAccountId: "+anonymousUserAccount.getId():"")+(hasMobileUserAccount?"MobileUserAccountId: "+mobileUserAccount.getId():"")+"]";
		logger.info("callbackMessage: ["+callbackMessage+"]");
		
		// 0 marks an absent account; the callback built next parses BOTID and PLUGIN_ID from
		// pluginMap with Integer.parseInt outside any try, so a missing or non-numeric value
		// throws instead of returning false.
		int anonymousUserAccountId = (anonymousUserAccount!=null?anonymousUserAccount.getId():0);
		int mobileUserAccountId = (mobileUserAccount!=null?mobileUserAccount.getId():0);
		
		/*
		 * Create a new ChatbotCallback 
		 */
		
		ChatbotCallback chatbotCallback = new ChatbotCallback(Integer.parseInt(pluginMap.get(ConstantsPlugin.BOTID)), Integer.parseInt(pluginMap.get(ConstantsPlugin.PLUGIN_ID)), hasAnonymousUserAccount, anonymousUserAccount, hasMobileUserAccount, mobileUserAccount, cronSchedule, callbackMessage );
		
				
		/*
		 * Save chatbotCallback in BBP webservice for persistence 
		 */
		
		String receiptId = null;
		
		try {
			WebService ws;
			ws = new WebService(pluginMap);
			receiptId = ws.registerChatbotCallback(chatbotCallback);
		} catch (Exception e) {
			logger.error("Unable to register chatbot callback ["+chatbotCallback.getCallbackMessage()+"] to BBP webservices: "+e.getMessage());
			return false;			
		}
		
		// Only a non-empty receipt id counts as a successful registration; null or "" returns
		// false.
		if ( receiptId != null && receiptId.length() != 0 ) {
			logger.info("Chatbot callback ["+chatbotCallback.getCallbackMessage()+"] has been registered to BBP webservices successfully. Receipt Id: ["+receiptId+"]");
		} else {
			logger.error("Failed to register chatbot callback ["+chatbotCallback.getCallbackMessage()+"] to BBP webservices");			
			return false;			
		}
			
		return true;
		
	}
	
	/**
	 * Returns true only when a matching schedule was found and the web service confirmed its
	 * deletion.
	 */
	public boolean unregisterCallbackByUser(String userId) {
		
		// 0 means no match, so a schedule whose id is 0 cannot be found here.
		int chatbotCallbackId = 0;
		boolean hasBeenDeleted = false;
		
		List<ChatbotTaskSchedule> chatbotTaskSchedules = getCallbacks();
		String mobileUserAccountObjectUserId = null;
		
		
		if ( chatbotTaskSchedules == null || chatbotTaskSchedules.size() == 0 ) {
			// Nothing to unschedule
		} else {
			for ( int c=0;c<chatbotTaskSchedules.size();c++ ) {
				// A schedule is checked as anonymous first; only if that does not match is its
				// mobile account tried, with the user id derived from the app setting.
				// Objects.equals treats two nulls as equal. A later match overwrites an earlier
				// one, so only the last matching schedule is unregistered.
				if ( chatbotTaskSchedules.get(c).hasAnonymousUserAccount() && Objects.equals(userId, chatbotTaskSchedules.get(c).getAnonymousUserAccount().getUserId()) ) {
					logger.info("Schedule found for AnonymousUserAccount -> userId ["+userId+"]");
					chatbotCallbackId = chatbotTaskSchedules.get(c).getId();
				} else if ( chatbotTaskSchedules.get(c).hasMobileUserAccount() ) {
					mobileUserAccountObjectUserId = this.getUserIdFromChatbotTaskScheduleMobileUserAccount(chatbotTaskSchedules.get(c));
					if ( Objects.equals(userId, mobileUserAccountObjectUserId) ) {
						logger.info("Schedule found for MobileUserAccount -> userId ["+mobileUserAccountObjectUserId+"]");
						chatbotCallbackId = chatbotTaskSchedules.get(c).getId();
					}
				}
			}
		}
		
		if ( chatbotCallbackId != 0 ) {
		
			try {
				WebService ws;
				ws = new WebService(pluginMap);
				hasBeenDeleted = ws.unregisterChatbotCallback(chatbotCallbackId);
			} catch (Exception e) {
				logger.error("Unable to unregister chatbot callback id ["+chatbotCallbackId+"] from BBP webservices: "+e.getMessage());
				return false;			
			}
			
			if ( hasBeenDeleted == true ) {
				logger.info("Chatbot callback id ["+chatbotCallbackId+"] has been unregistered from BBP webservices successfully.");
				return true;
			} else {
				logger.error("Failed to unregister chatbot callback id ["+chatbotCallbackId+"] from BBP webservices");
				return false;			
			}
		
		} else {
			
			logger.info("ChatbotCallbackId not found");
			return false;
			
		}
		
	}
	
	/**
	 * Requires the schedule to have a non-null mobile account; returns null when that account has
	 * no devices, otherwise the value of the configured user id app setting.
	 */
	public String getUserIdFromChatbotTaskScheduleMobileUserAccount(ChatbotTaskSchedule chatbotTaskSchedule) {
		
		
		String appSettingParameterNameUserId = Utilities.getMobileAppSettingParameterNameUserId(tenantId, accountId, pluginMap);
		String mobileUserAccountObjectUserId = null;
		
		logger.info("appSettingParameterNameUserId="+appSettingParameterNameUserId);

		if ( chatbotTaskSchedule.getMobileUserAccount().getMobileDevices() == null || chatbotTaskSchedule.getMobileUserAccount().getMobileDevices().size() == 0 ) {
			logger.error("MobileUserAccount does not have a MobileDevice");
			return null;
		} else {
			mobileUserAccountObjectUserId = Utilities.getMobileAppSettingValue(appSettingParameterNameUserId, chatbotTaskSchedule.getMobileUserAccount());
			logger.info("Returning userId ["+mobileUserAccountObjectUserId+"] from ChatbotTaskSchedule's MobileUserAccount object");			
		}
		
		return mobileUserAccountObjectUserId;
		
	}
	
	/**
	 * Deletes by schedule id without checking first that it exists; an exception and a refused
	 * delete both give false.
	 */
	public boolean unregisterCallback(int id) {
		
		boolean hasBeenDeleted = false;

		try {
			WebService ws;
			ws = new WebService(pluginMap);
			hasBeenDeleted = ws.unregisterChatbotCallback(id);
		} catch (Exception e) {
			logger.error("Unable to unregister chatbot callback id ["+id+"] from BBP webservices: "+e.getMessage());
			return false;			
		}
		
		if ( hasBeenDeleted == true ) {
			logger.info("Chatbot callback id ["+id+"] has been unregistered from BBP webservices successfully.");
			return true;
		} else {
			logger.error("Failed to unregister chatbot callback id ["+id+"] from BBP webservices");
			return false;			
		}
		
	}
	
	/**
	 * Removes every schedule bound to this mobile account, matched by account id, and skips
	 * schedules with no mobile account.
	 */
	public boolean unregisterAllCallbacks(MobileUserAccount mobileUserAccount) {
		
		boolean hasBeenDeleted = false;
		
		List<ChatbotTaskSchedule> chatbotTaskSchedules = getCallbacks();
		if ( chatbotTaskSchedules == null || chatbotTaskSchedules.size() == 0 ) {
			logger.info("No chatbotTaskSchedules found for user ["+mobileUserAccount.getUsername()+"] id: ["+mobileUserAccount.getId()+"]");
		} else {
			for ( int c=0;c<chatbotTaskSchedules.size();c++ ) {
				
				// Only the callbacks of this user
				if ( chatbotTaskSchedules.get(c).getMobileUserAccount() == null || chatbotTaskSchedules.get(c).getMobileUserAccount().getId() != mobileUserAccount.getId() ) {
					continue;
				}
				
				// Stops at the first failure and returns false; schedules already deleted in
				// earlier iterations stay deleted. Returns true when no schedule matched.
				try {
					WebService ws;
					ws = new WebService(pluginMap);
					hasBeenDeleted = ws.unregisterChatbotCallback(chatbotTaskSchedules.get(c).getId());
				} catch (Exception e) {
					logger.error("Unable to unregister chatbot callback id ["+chatbotTaskSchedules.get(c).getId()+"] from BBP webservices: "+e.getMessage());
					return false;			
				}
				
				if ( hasBeenDeleted == true ) {
					logger.info("Chatbot callback id ["+chatbotTaskSchedules.get(c).getId()+"] has been unregistered from BBP webservices successfully.");
				} else {
					logger.error("Failed to unregister chatbot callback id ["+chatbotTaskSchedules.get(c).getId()+"] from BBP webservices");
					return false;			
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns null when the call throws, and may also return null or an empty list from the
	 * service; callers treat both cases as nothing scheduled.
	 */
	public List<ChatbotTaskSchedule> getCallbacks() {

		List<ChatbotTaskSchedule> chatbotTaskSchedules = null;
		
		try {
			WebService ws;
			ws = new WebService(pluginMap);
			chatbotTaskSchedules = ws.getChatbotCallbacks();
			
		} catch (Exception e) {
			logger.error("Unable to receive chatbot callbacks from BBP webservices: "+e.getMessage());
			return null;			
		}
		
		if ( chatbotTaskSchedules == null || chatbotTaskSchedules.size() == 0 ) {
			logger.info("There are no chatbot callbacks stored in BBP for this plugin");
		} else {
			logger.info("Received chatbot callbacks ["+chatbotTaskSchedules.size()+"] from BBP webservices");
		}
		
		return chatbotTaskSchedules;
	}
	
	/**
	 * Fetches the whole list and scans it linearly; a failed fetch also returns false, so it
	 * cannot be told apart from an id that is not found.
	 */
	public boolean chatbotTaskScheduleExists(int id) {

		List<ChatbotTaskSchedule> chatbotTaskSchedules = null;
		
		try {
			WebService ws;
			ws = new WebService(pluginMap);
			chatbotTaskSchedules = ws.getChatbotCallbacks();
			
		} catch (Exception e) {
			logger.error("Unable to receive chatbot callbacks from BBP webservices: "+e.getMessage());
			return false;			
		}
		
		if ( chatbotTaskSchedules == null || chatbotTaskSchedules.size() == 0 ) {
			logger.info("There are no chatbot callbacks stored in BBP for this plugin");
		} else {
			logger.info("Received chatbot callbacks ["+chatbotTaskSchedules.size()+"] from BBP webservices");
			
			for ( int c=0;c<chatbotTaskSchedules.size();c++ ) {
				if ( chatbotTaskSchedules.get(c).getId() == id ) {
					logger.info("ChatbotTaskSchedule id ["+id+"] has been found");
					return true;
				}				
			}
			
		}
		
		return false;
	}
	

}
