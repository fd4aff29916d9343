package com.norvalia.library.repace.data;

/**
 * Result type of the native getPrescription. No caller reads it yet, so it has no fields.
 */
public class LTPrescription {
}
