// Stand-in for the Gensee SDK: a LiveInfo, which the room never sends here.
package com.gensee.entity;

public class LiveInfo {
}
