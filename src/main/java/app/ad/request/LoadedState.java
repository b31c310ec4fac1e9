/*
 * Entered with a LoadedAd. On start it tells the option the ad loaded and attaches it to the
 * requester at once. On stop it destroys the ad object and clears the reference.
 */
package app.ad.request;

import androidx.annotation.Nullable;

public class LoadedState extends AdState{
    public LoadedAd loadedAd;
    @Override
    public void onStart(@Nullable Object param) {
        super.onStart(param);
        // The LoadedAd must be passed as the state parameter; without it there is nothing to
        // attach.
        if(param==null) {
            throw new IllegalStateException();
        }
        this.loadedAd= (LoadedAd) param;
        loadedAd.option.onAdLoaded(adRequester,loadedAd);

        adRequester.attachTemplate(loadedAd);//现在立刻显示
    }

    @Override
    public void onStop() {
        super.onStop();
        loadedAd.option.destroyAd(adRequester,loadedAd.adObject);
        loadedAd=null;
    }

    @Override
    public LoadedAd getTemplateOption() {
        return loadedAd;
    }



    @Override
    public boolean reset() {
        enter(IdleState.class);
        return  true;
    }

    @Override
    public String getStateName() {
        return  "LOADED";
    }
}
