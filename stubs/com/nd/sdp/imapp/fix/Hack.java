// Stand-in for the hot-fix build step's marker class: the code only names Hack.class in dead branches.
package com.nd.sdp.imapp.fix;

public class Hack {
}
