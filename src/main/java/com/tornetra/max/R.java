package com.tornetra.max;

public final class R {
}
