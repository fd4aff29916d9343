/*
 * An empty class with no fields or members.
 */
package com.norvalia.repace.model

class RequesOtherAvgModel
