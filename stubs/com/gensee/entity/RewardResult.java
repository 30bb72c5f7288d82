// Stand-in for the Gensee SDK: a RewardResult, which the room never sends here.
package com.gensee.entity;

public class RewardResult {
}
