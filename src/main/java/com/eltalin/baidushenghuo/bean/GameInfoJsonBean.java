/*
 * Pairs a game id with one of its rule ids, both as boxed Longs.
 */
package com.eltalin.baidushenghuo.bean;

import lombok.Data;

@Data
public class GameInfoJsonBean {
    private Long gameId;
    private Long gameRuleId;
}
