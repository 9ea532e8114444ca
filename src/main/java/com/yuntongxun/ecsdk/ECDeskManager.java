/*
 * Declares the customer service desk API for both sides of a consultation. The user side starts
 * and finishes consultations, rates them and sends messages to the desk. The agent side logs in
 * and out, switches between ready and not ready, queries its info and queue, takes or drops users
 * and sends commands. Every operation that takes a listener returns nothing and delivers its
 * outcome later through that listener, most of which receive an ECError first. The current agent
 * id is the one piece of state that is read and written directly.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.core.IListener;

import java.util.HashMap;

/**
 * Customer service desk: consultations between users and agents, agent state and the messages
 * between them. Each operation reports through the listener passed in.
 */
public interface ECDeskManager {

    /** Agent commands; each carries the message type it is sent as. */
    enum ECAgentManagerType {
        ;

        private final int event;

        ECAgentManagerType(int event) {
            this.event = event;
        }

        public int event() {
            return event;
        }
    }

    /**
     * The three overloads differ in how much they describe the request: the second adds a skill
     * id, a source URL and info, and the third also adds a skill type. Each answers through
     * onStartConsultation with an agent string.
     */
    void startConsultation(String agent, OnStartConsultationListener listener);

    void startConsultation(String agent, int skillId, String fromUrl, String info, OnStartConsultationListener listener);

    void startConsultation(String agent, int skillId, int skillType, String fromUrl, String info, OnStartConsultationListener listener);

    /**
     * Takes the consultation id, but the listener answers with a string named agent.
     */
    void finishConsultation(String consultationid, OnFinishConsultationListener listener);

    void submitSatisfaction(String consultate, OnSubmitSatisfactionListener listener);

    /**
     * The Com variants, here and for user messages, add a comtype string. Desk and user sends have
     * their own listener types, yet both are answered as chat message sends.
     */
    void sendtoDeskMessage(ECMessage msg, OnSendDeskMessageListener listener);

    void sendtoDeskMessageCom(ECMessage msg, String comtype, OnSendDeskMessageListener listener);

    void sendtoUserMessage(ECMessage msg, OnSendUserMessageListener listener);

    void sendtoUserMessageCom(ECMessage msg, String comtype, OnSendUserMessageListener listener);

    /**
     * roleType is an int and serviceType a String, and customInfo is a raw HashMap with no
     * declared key or value types.
     */
    void agentLogin(String agent, int roleType, String serviceType, HashMap customInfo, OnAgentEventListener listener);

    void agentLogout(int serviceType, OnAgentEventListener listener);

    /**
     * Ready and not-ready share OnReadyOrNotListener, whose onResult carries only the error. A
     * caller that needs to know which request answered should pass a separate listener to each.
     */
    void agentReady(OnReadyOrNotListener listener);

    void agentNotReady(OnReadyOrNotListener listener);

    void agentQueryAgentInfo(String agentId, OnGetAgentInfoListener listener);

    /**
     * The queue and its count both come back as Strings.
     */
    void agentQueryQueue(int serviceType, OnQueryQueueListener listener);

    void agentStartWithUser(String account, String chanType, OnAgentWithUserListener listener);

    void agentStartWithUser(String account, String chanType, String taskId, OnAgentWithUserListener listener);

    /**
     * Stop and reject share OnAgentWithUserListener, and the account passed back tells which user
     * the answer is for.
     */
    void agentStopWithUser(String account, OnAgentWithUserListener listener);

    void agentRejectWithUser(String account, OnAgentWithUserListener listener);

    /**
     * The listener gets the command type back, so one listener can serve several commands.
     */
    void sendAgentCommand(ECAgentManagerType type, String agent, int source, int agentstatus, String reason, OnSendAgentCommandListener listener);

    void SetReplyLanguage(int Type, int ReplyType, String language, OnSetReplyListener listener);

    void userUpGradeService(OnUpGradeServiceListener listener);

    /**
     * Read and written directly, with no listener: this is the agent id the desk treats as
     * current.
     */
    String getCurrentAgentId();

    void setCurrentAgentId(String agent);

    int setMcmOsUintAccount(String username);

    interface OnStartConsultationListener extends IListener {
        void onStartConsultation(ECError error, String agent);
    }

    interface OnFinishConsultationListener extends IListener {
        void onFinishConsultation(ECError error, String agent);
    }

    interface OnSubmitSatisfactionListener extends IListener {
        void onSubmitSatisfaction(ECError error, String consultation);
    }

    /** Answered like a chat message send. */
    interface OnSendDeskMessageListener extends ECChatManager.OnSendMessageListener {
    }

    /** Answered like a chat message send. */
    interface OnSendUserMessageListener extends ECChatManager.OnSendMessageListener {
    }

    interface OnAgentEventListener extends IListener {
        void onAgentResult(ECError error);
    }

    interface OnReadyOrNotListener extends IListener {
        void onResult(ECError error);
    }

    interface OnUpGradeServiceListener extends IListener {
        void onResult(ECError error);
    }

    interface OnSetReplyListener extends IListener {
        void onResult(ECError error);
    }

    interface OnGetAgentInfoListener extends IListener {
        void onResult(ECError error, String agentInfo);
    }

    interface OnQueryQueueListener extends IListener {
        void onResult(ECError error, String queue, String count);
    }

    interface OnAgentWithUserListener extends IListener {
        void onResult(ECError error, String account);
    }

    interface OnSendAgentCommandListener extends IListener {
        void onSendAgentCommand(ECError error, ECAgentManagerType type);
    }
}
