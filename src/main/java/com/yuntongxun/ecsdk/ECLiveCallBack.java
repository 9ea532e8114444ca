/*
 * Holds the listener types of the live chat room operations, each extending ISubListener so that
 * any of them can be handed an error alone through onResult. Listeners with a richer result turn
 * that call into their own callback, passing null for the missing values. Implementers then write
 * only the specific method but must expect nulls when a failure arrives this way. The listeners
 * without a body have onResult as their only callback.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.ECLiveChatRoomManager.ISubListener;

import java.util.ArrayList;

/**
 * The result listeners of ECLiveChatRoomManager. A listener whose result carries more than the
 * error gets an error alone as that result with nothing else.
 */
public interface ECLiveCallBack {

    interface OnEnterLiveChatRoomListener extends ISubListener {
        void onEnterResult(ECError error, ECLiveChatRoom liveChatRoom, ECLiveChatRoomMember selfInfo);

        @Override
        default void onResult(ECError error) {
            onEnterResult(error, null, null);
        }
    }

    interface OnExitLiveChatRoomListener extends ISubListener {
    }

    interface OnSendLiveChatRoomMessageListener extends ISubListener {
        void onSendResult(ECError error, ECMessage result);

        @Override
        default void onResult(ECError error) {
            onSendResult(error, null);
        }
    }

    interface OnQueryLiveChatRoomInfoListener extends ISubListener {
        void onQueryLiveChatRoom(ECError error, ECLiveChatRoom liveChatRoom);

        @Override
        default void onResult(ECError error) {
            onQueryLiveChatRoom(error, null);
        }
    }

    interface OnQueryLiveChatRoomMembersListener extends ISubListener {
        void onQueryResult(ECError error, ArrayList<ECLiveChatRoomMember> members);

        /**
         * The member list arrives here as null, not empty, so callers must check it before
         * iterating.
         */
        @Override
        default void onResult(ECError error) {
            onQueryResult(error, null);
        }
    }

    interface OnQuerySingleLiveChatRoomMembersListener extends ISubListener {
        void onQueryResult(ECError error, ECLiveChatRoomMember member);

        @Override
        default void onResult(ECError error) {
            onQueryResult(error, null);
        }
    }

    interface OnUpdateLiveChatRoomListener extends ISubListener {
    }

    interface OnUpdateSelfInfoListener extends ISubListener {
    }

    interface OnLiveChatRoomKickMemberListener extends ISubListener {
    }

    interface OnControlMemberStateListener extends ISubListener {
    }

    interface OnControlMemberRoleListener extends ISubListener {
    }
}
