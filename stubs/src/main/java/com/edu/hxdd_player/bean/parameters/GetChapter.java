// Stand-in for the vendor courseware player com.edu.hxdd_player, written from this app's calls: the player's parameters as the server sends them (kept whole, not read here).
package com.edu.hxdd_player.bean.parameters;

import java.io.Serializable;

public class GetChapter implements Serializable {
}
