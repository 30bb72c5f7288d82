// Stand-in for the Gensee SDK: a PayInfo, which the room never sends here.
package com.gensee.entity;

public class PayInfo {
}
