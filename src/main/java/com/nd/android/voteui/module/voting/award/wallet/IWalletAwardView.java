/*
 * View contract for the wallet award screen: award model plus both payment outcomes.
 */
package com.nd.android.voteui.module.voting.award.wallet;

import com.nd.android.voteui.base.IView;

public interface IWalletAwardView extends IView<WalletAwardInfo>{

    void onPaySuccess();

    void onPayFail();

}
