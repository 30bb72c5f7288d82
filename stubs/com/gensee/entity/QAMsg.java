// Stand-in for the Gensee SDK: a QAMsg, which the room never sends here.
package com.gensee.entity;

public class QAMsg {
}
