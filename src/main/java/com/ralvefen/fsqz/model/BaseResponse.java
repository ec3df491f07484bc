/*
 * Generic envelope for server answers; Lombok generates getters and setters for code, error and
 * data.
 */
package com.ralvefen.fsqz.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The server's answer: {"code":200,"error":"","data":...}.
 */
@Getter
@Setter
public class BaseResponse<T> {
    private int code;
    private String error;
    private T data;
}
