package com.calbelix.ryder.Utils;

public class Validations {

    // True when the (already trimmed) field is empty
    public boolean gotoEmptyCheck(String value) {
        return value.equalsIgnoreCase("");
    }
}
