package app.sign.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.helper.config.ConfigManager;
import app.net.action.RaffleClaimAction;
import app.reward.data.ClaimResult;
import app.reward.data.PlayRecord;
import app.util.callback.ClickListener;

/**
 * Sign-in state shared by the task center's sign strip, the sign dialog and the bonus dialog: a
 * sign-in claims the day's lottery (group 20) on the server, and its doubling claims it once more.
 * Each result arrives as a BonusState of the type the caller passed.
 */
public class SignViewModel extends AndroidViewModel {

    public static class BonusState {
        public final int type;
        public final boolean success;
        public final boolean showDialog;

        public BonusState(int type, boolean success, boolean showDialog) {
            this.type = type;
            this.success = success;
            this.showDialog = showDialog;
        }
    }

    public static class BonusParam {
        public boolean show;
    }

    public final MutableLiveData<BonusState> bonusState = new MutableLiveData<>();
    public final MutableLiveData<BonusParam> bonusParam = new MutableLiveData<>();
    public final MutableLiveData<Boolean> skipDouble = new MutableLiveData<>();
    public int signedLotteryId;
    /** The strip's day whose doubling is being claimed, or -1. */
    public int doublingIndex = -1;

    public SignViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<BonusState> getBonusState() {
        return bonusState;
    }

    public MutableLiveData<BonusParam> getBonusParam() {
        return bonusParam;
    }

    /** Posted by the bonus dialog when it is left without doubling. */
    public MutableLiveData<Boolean> getSkipDouble() {
        return skipDouble;
    }

    /** The strip reads the bonus dialog's skip under this name. */
    public MutableLiveData<Boolean> getDoubleNotClicked() {
        return skipDouble;
    }

    public void sign(int lotteryId, boolean showDialog, int type) {
        signedLotteryId = lotteryId;
        claim(lotteryId, showDialog, type);
    }

    /** Doubles today's sign-in; false when nothing was signed in this session. */
    public boolean requestDouble(boolean showDialog, int type) {
        if (signedLotteryId == 0) return false;
        claim(signedLotteryId, showDialog, type);
        return true;
    }

    /** Claims the doubling; the day of the strip is recorded as doubled once the claim is credited. */
    public void markDouble(int index, boolean showBonus, int type) {
        if (signedLotteryId != 0) doublingIndex = index;
        if (!requestDouble(showBonus, type)) bonusState.setValue(new BonusState(type, false, showBonus));
    }

    public void claim(int lotteryId, final boolean showDialog, final int type) {
        new RaffleClaimAction(lotteryId).toTask()
                .onSuccess(new ClickListener<Pair<PlayRecord, ClaimResult>>() {
                    @Override
                    public void onClick(Pair<PlayRecord, ClaimResult> result) {
                        if (doublingIndex >= 0) ConfigManager.getInstance(getApplication()).getSignPrefs().setDoubleStatus(doublingIndex);
                        doublingIndex = -1;
                        bonusState.setValue(new BonusState(type, true, showDialog));
                    }
                })
                .onError(new ClickListener<Throwable>() {
                    @Override
                    public void onClick(Throwable error) {
                        doublingIndex = -1;
                        bonusState.setValue(new BonusState(type, false, showDialog));
                    }
                })
                .execute();
    }
}
