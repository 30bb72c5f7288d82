package com.nd.sdp.livepush.core.base.presenter;

/**
 * The presenter side of a live push screen's contract.
 */
public interface BaseContractPresenter {
}
