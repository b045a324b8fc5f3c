package unnamed;

/** The player as its listeners and analytics see it: each question is answered by the player core. */
public final class PlayerCore implements info {
    public final Core internalPlayer;

    public PlayerCore(Core internalPlayer) {
        this.internalPlayer = internalPlayer;
    }

    @Override
    public Timeline currentTimeline() {
        return internalPlayer.getTimeline();
    }

    @Override
    public int currentPeriodIndex() {
        return internalPlayer.getCurrentPeriodIndex();
    }

    @Override
    public boolean isPlayingAd() {
        return internalPlayer.getCurrentAdGroupIndex() != -1;
    }

    /** The content position in milliseconds. */
    @Override
    public long contentPosition() {
        return internalPlayer.getCurrentPosition();
    }

    @Override
    public int currentAdGroupIndex() {
        return internalPlayer.getCurrentAdGroupIndex();
    }

    @Override
    public int currentAdIndexInAdGroup() {
        return internalPlayer.getCurrentAdIndexInAdGroup();
    }
}
