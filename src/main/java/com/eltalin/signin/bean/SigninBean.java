/*
 * Sign-in reply that carries only a status string; Lombok's @Data generates its accessors.
 */
package com.eltalin.signin.bean;

import lombok.Data;

@Data
public class SigninBean {
    private String status;
}
