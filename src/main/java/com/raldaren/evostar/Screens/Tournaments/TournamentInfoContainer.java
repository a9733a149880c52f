/*
 * Chooses the content of the world tournament frame. If the last tournament result matches the
 * current tournament number or has already been claimed, it shows the idle view; otherwise it
 * shows the finish screen with the claim button. Both views get this frame's size, which is set by
 * the super constructor.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.raldaren.evostar.perets.Perets;

public class TournamentInfoContainer extends FrameSurroundContainer {

    public TournamentInfoContainer(float height) {
        super(height);
        if (Perets.tournamentModel.tournamentNumber.equals(Perets.gameData().lastTournament.tournamentNumber) || Perets.gameData().lastTournament.wasClaimed) {
            this.addActor(new IdleTournamentContainer(this.getWidth(), this.getHeight()));
        } else {
            this.addActor(new TournamentFinishContainer(this.getWidth(), this.getHeight()));
        }
    }

    @Override
    protected String getTitle() {
        return "WORLD TOURNAMENT";
    }
}
