package jc

/** An entry that an iv.a_2 hands out for an id. */
interface j
