/*
 * Stand-in for the UC game SDK, written for this repository from the adapter's calls: a plain
 * replacement that lets the adapter run and be tested, not the real SDK.
 */
package cn.gundam.sdk.shell.open;

/**
 * The game's init parameters.
 */
public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
