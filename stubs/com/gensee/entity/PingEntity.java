// Stand-in for the Gensee SDK: a PingEntity, which the room never sends here.
package com.gensee.entity;

public class PingEntity {
}
