package com.nd.sdp.livepush.core.base.presenter;

/**
 * The view side of a live push screen's contract.
 */
public interface BaseContractView {
}
