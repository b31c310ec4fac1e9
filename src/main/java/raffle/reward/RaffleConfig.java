/*
 * Holds what the raffle board is drawn with: an icon resource, six tile image ids and the award
 * shown on the right.
 */
package raffle.reward;

import androidx.annotation.Size;

import app.reward.data.Prize;

public class RaffleConfig {

    public final int icon;

    public final int[] imageIds;

    public final Prize rightAward;

    public RaffleConfig(Prize leftAward, int icon, @Size(6) int[] imageIds, Prize rightAward) {
        this.rightAward = rightAward;
        this.icon = icon;
        this.imageIds = imageIds;
    }
}
