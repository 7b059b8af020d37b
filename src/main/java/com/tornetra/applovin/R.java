package com.tornetra.applovin;

public final class R {
}
