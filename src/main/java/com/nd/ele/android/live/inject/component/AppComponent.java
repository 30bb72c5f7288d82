/*
 * Declares injection entry points for live activities, fragments and the provider config manager,
 * and holds one static component that every get call returns.
 */
package com.nd.ele.android.live.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.live.util.LiveProviderConfigManager;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.ele.android.live.view.base.BaseLiveFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    class Instance{

        private static AppComponent sComponent;

        public Instance(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull AppComponent component){
            sComponent = component;
        }

        public static AppComponent get(){
            // Builds the default only when init was never called or was given null; a later init
            // still replaces the held component.
            if(sComponent == null){
                sComponent = DaggerProAppComponent.create();
            }

            return sComponent;
        }
    }


    void inject(BaseLiveActivity baseActivity);
    void inject(BaseLiveFragment baseFragment);
    void inject(LiveProviderConfigManager manager);
}
