/*
 * Evaluation request fields: ids, three scores, text, images and an anonymity value. bxmId
 * defaults to 1 and every other field to null.
 */
package com.brimelin.main.beans;

public class EvaluationDTO {
    public Integer bxmId = 1;
    public Integer uid;
    public Integer oid;
    public Integer goodId;
    public Integer type;
    public Integer speedScore;
    public Integer matchScore;
    public Integer serviceScore;
    public String content;
    public String images;
    public Integer isAnonymous;
    public String orderNumber;
}
