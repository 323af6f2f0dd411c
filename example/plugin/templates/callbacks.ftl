Chatbot callbacks of user ${user}:
<#list callbacks as callback>
- #${callback.id} "${callback.cronSchedule}" since ${callback.tsCreated?string("yyyy-MM-dd")}, job ${callback.jobName}: ${callback.callbackMessage}
</#list>
