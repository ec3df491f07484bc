package com.ralvefen.fsqz.model;

import java.util.List;
import java.util.Map;

/**
 * The book search answer: {"books":[{"title":..,"tag":..}]}.
 */
public class BookResponse {
    public List<Map<String, Object>> books;
}
