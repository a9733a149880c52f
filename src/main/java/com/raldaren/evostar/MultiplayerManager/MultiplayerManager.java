/*
 * Runs the handshake for a two-player real-time match on the service returned by
 * DragonRollX.instance.GPGSManager(), registering itself there as the message listener. Reliable
 * messages start with one type byte taken from a ReliableMsgType ordinal, optionally followed by a
 * payload. When the room is ready it sends the logged-in user's id; receiving the opponent's id
 * starts the level, and the level's callback sends FightingScreenInitiatedMsg. The isReady and
 * isOpponentReady flags track both halves of that handshake, and each accepted incoming message is
 * handled here before going on to m_listener.
 */
package com.raldaren.evostar.MultiplayerManager;

import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.interfaces.IMultiplayerListener;
import com.raldaren.evostar.interfaces.IMultiplayerReliableMessageCallback;
import com.raldaren.evostar.perets.AnonymousListener;
import com.raldaren.evostar.perets.Perets;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class MultiplayerManager implements IMultiplayerListener
{
    public enum ReliableMsgType
    {
        OpponentIdMsg,    //when the room is ready, that's the first message send and it is to inform the opponent about my id.
        FightingScreenInitiatedMsg,   //after getting their id, it will init the fighting screen and send a FightingScreenInitiatedMsg to tell the other player they are ready to fight.
        OpponentDeadMsg,
        ReplayMsg
    }
    /**
     * Becomes true only when our FightingScreenInitiatedMsg send reports success; cleared by
     * startAutoMatch and acceptInvitation.
     */
    boolean isReady = false;
    /**
     * Set when the opponent's FightingScreenInitiatedMsg arrives; cleared together with isReady.
     */
    boolean isOpponentReady = false;

    public MultiplayerManager()
    {
        // Registering here makes room and message events arrive at this object, which acts on them
        // before passing them to m_listener.
        DragonRollX.instance.GPGSManager().SetRealTimeMultiplayerListener(this);
    }

    public boolean isRoomCreator()
    {
       return DragonRollX.instance.GPGSManager().IsRoomCreator();
    }

    @Override
    public void onRoomReady()
    {
        sendIdToOpponent();
    }

    private void sendIdToOpponent()
    {
        //send logged in user id to opponent.
        String id = Perets.LoggedInUser._id;

        // The id is UTF-8 encoded to match the decoding on the receiving side; for id "ab" the
        // message becomes {0, 97, 98}.
        byte[] idBytes = id.getBytes(Charset.forName("UTF-8"));

        byte[] msg = new byte[idBytes.length+1];

        // the message type is sent as the lowest byte of its ordinal
        Byte statusByte = Byte.valueOf(ByteBuffer.allocate(4).putInt(ReliableMsgType.OpponentIdMsg.ordinal()).order(ByteOrder.BIG_ENDIAN).array()[3]);

        msg[0]=statusByte;

        for(int i=0;i<idBytes.length;i++)
        {
            msg[i+1]=idBytes[i];
        }
        // Delivery is not checked here; the opponent's reply, not this callback, drives the next
        // step.
        SendReliableMessage(msg, new IMultiplayerReliableMessageCallback()
        {
            @Override
            public void ReliableMessageCallback(boolean isSuccessful, String id)
            { }
        });
    }

    /**
     * Screen-level listener that gets each accepted reliable message after this class has handled
     * it, and each unreliable message unchanged; while null, messages are only handled here.
     */
    public IMultiplayerListener m_listener;

    @Override
    public void onRealTimeMessageReceived(byte[] msgBuf)
    {
        if(m_listener!=null)
        {
            m_listener.onRealTimeMessageReceived(msgBuf);
        }
    }

    @Override
    public void onReliableRealTimeMessageReceived(byte[] msgBuf)
    {
        // An empty buffer has no type byte, so it is dropped without reaching m_listener.
        if (msgBuf == null || msgBuf.length == 0)
        {
            return;
        }
        Byte statusByte = new Byte(msgBuf[0]);
        // Bytes are signed, so values 128 to 255 arrive negative and fail the lower bound; with
        // four message types only 0 to 3 pass, and anything else is dropped without forwarding.
        if (statusByte >= 0 && statusByte<ReliableMsgType.values().length)
        {
            switch (ReliableMsgType.values()[new Integer(statusByte)])
            {
                case OpponentIdMsg:
                    // Everything after the type byte is the sender's id; a message holding only
                    // the type byte yields an empty id.
                    byte[] idBytes = new byte[msgBuf.length-1];
                    for(int i=0;i<idBytes.length;i++)
                    {
                        idBytes[i]=msgBuf[i+1];
                    }
                    String id = new String(idBytes, StandardCharsets.UTF_8);

                    // The ready message is sent only from the level's callback, so the opponent
                    // hears FightingScreenInitiatedMsg after our side has started the level.
                    DragonRollX.startLevel(null, id, new AnonymousListener()
                    {
                        @Override
                        public void called()
                        {
                            super.called();
                            SendReadyToStartMessage();
                        }
                    }, true);
                    break;
                case FightingScreenInitiatedMsg:
                    isOpponentReady = true;
                    break;
                // OpponentDeadMsg and ReplayMsg change no state here and are only passed on to
                // m_listener below.
                default:
                    break;
            }

            // Forwarding comes after the switch, so for FightingScreenInitiatedMsg the listener
            // already sees isOpponentReady set.
            if(m_listener!=null)
            {
                m_listener.onReliableRealTimeMessageReceived(msgBuf);
            }
        }
    }

    private void SendReadyToStartMessage()
    {
        // FightingScreenInitiatedMsg has ordinal 1, so the one-byte message is {1}.
        Byte statusByte = Byte.valueOf(ByteBuffer.allocate(4).putInt(ReliableMsgType.FightingScreenInitiatedMsg.ordinal()).order(ByteOrder.BIG_ENDIAN).array()[3]);
        byte[] msgBuf = new byte[1];
        msgBuf[0]=statusByte;
        SendReliableMessage(msgBuf, new IMultiplayerReliableMessageCallback()
        {
            @Override
            public void ReliableMessageCallback(boolean isSuccessful, String id)
            {
                // A failed send leaves isReady false, and nothing here resends.
                if(isSuccessful==true)
                {
                    isReady = true;
                }
            }
        });
    }

    public void SendOpponentDeadMessage()
    {
        // OpponentDeadMsg has ordinal 2, giving the one-byte message {2}; the delivery result is
        // ignored.
        Byte statusByte = Byte.valueOf(ByteBuffer.allocate(4).putInt(ReliableMsgType.OpponentDeadMsg.ordinal()).order(ByteOrder.BIG_ENDIAN).array()[3]);
        byte[] msgBuf = new byte[1];
        msgBuf[0]=statusByte;

        SendReliableMessage(msgBuf, new IMultiplayerReliableMessageCallback()
        {
            @Override
            public void ReliableMessageCallback(boolean isSuccessful, String id)
            {
            }
        });
    }

    /**
     * Sends any message type with no payload; what happens on delivery is left entirely to the
     * caller's callback.
     */
    public void sendReliableMsg(ReliableMsgType T, IMultiplayerReliableMessageCallback callback)
    {
        Byte statusByte = Byte.valueOf(ByteBuffer.allocate(4).putInt(T.ordinal()).order(ByteOrder.BIG_ENDIAN).array()[3]);

        byte[] msgBuf = new byte[1];

        msgBuf[0]=statusByte;

        SendReliableMessage(msgBuf, callback);
    }

    public void SetRealTimeMultiplayerListener(IMultiplayerListener listener)
    {
        m_listener = listener;
    }

    /**
     * Clearing both flags first keeps the previous match's handshake state out of the new one.
     */
    public void startAutoMatch() {
        this.isReady = false;
        this.isOpponentReady = false;
        DragonRollX.instance.GPGSManager().startQuickGame();
    }

    /**
     * Joins the match the invitation is for; the flags are cleared as in startAutoMatch.
     */
    public void acceptInvitation(String invitationId) {
        this.isReady = false;
        this.isOpponentReady = false;
        DragonRollX.instance.GPGSManager().acceptInvitation(invitationId);
    }

    /**
     * Bytes go out exactly as given, without the type byte used for reliable messages.
     */
    public void SendUnReliableMessage(byte[] msgBuf)
    {
        DragonRollX.instance.GPGSManager().SendUnReliableMessage(msgBuf);
    }

    /**
     * Every reliable send in this class passes through here; the callback reports success and an
     * id.
     */
    public void SendReliableMessage(byte[] msgBuf, IMultiplayerReliableMessageCallback listener)
    {
        DragonRollX.instance.GPGSManager().SendReliableMessage(msgBuf, listener);
    }
}
