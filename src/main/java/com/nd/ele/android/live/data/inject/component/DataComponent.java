/*
 * Declares the injection entry point for BaseManager and keeps one process-wide component in
 * Instance, which init can replace and get creates lazily.
 */
package com.nd.ele.android.live.data.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.live.data.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

public interface DataComponent {

    /**
     * 方法注入
     */
    void inject(BaseManager manager);


    class Instance{
        private static DataComponent sComponent;
        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces any component already held; managers injected earlier keep what they got from
         * the old one.
         */
        public static void init(@NonNull DataComponent component){
            sComponent = component;
        }

        public static DataComponent get(){
            // With no prior init, the first call builds the default graph with a default
            // DataClientModule and keeps it for later calls.
            if (sComponent == null){
                sComponent = DaggerProDataComponent.builder().build();
            }
            return sComponent;
        }

    }
}
