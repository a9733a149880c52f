/*
 * Wraps the game platform: sign-in state and identity, achievements and leaderboards by string id,
 * invitations, and real-time multiplayer, where unreliable messages go out without feedback while
 * reliable ones report success through a callback. Scores are submitted as a long.
 */
package com.raldaren.evostar.interfaces;

public interface IGPGSManager
{
    void signIn(IGamePlatformLoginListener listener);
    String getSignInEmail();
    String getUserId();
    boolean isSignedIn();
    void signOut();
    void unlockAchievement(String achievementSteamLogicId);
    void incrementAchievement(String achievementSteamLogicId, int steps);
    void showNativeAchievements();
    void showNativeLeaderboard();
    void showPendingInvites();
    void acceptInvitation(String invitationId);

    void startQuickGame();
    void SendUnReliableMessage(byte[] msg);
    void SendReliableMessage(byte[] msg, IMultiplayerReliableMessageCallback callback);
    void SetRealTimeMultiplayerListener(IMultiplayerListener realTimeMultiplayerListener);
    boolean IsRoomCreator();
    void submitScore(long i);
}
