package com.tornetra.common.interfacz;

import java.util.List;

/** The answer to a bidding price query: the networks with their prices, or a failure. */
public interface QueryPriceListener {
    void onQueryPriceSuccess(List list);

    void onQueryPriceFailed();
}
