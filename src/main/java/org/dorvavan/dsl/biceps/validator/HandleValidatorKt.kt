package org.dorvavan.dsl.biceps.validator
