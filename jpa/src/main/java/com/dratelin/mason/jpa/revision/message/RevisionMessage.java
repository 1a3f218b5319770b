package com.dratelin.mason.jpa.revision.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that defines the revision message for the annotated method.
 * {@link #spel()} specifies whether the string should be interpreted by
 * {@code org.springframework.expression.spel.standard.SpelExpressionParser} or not.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RevisionMessage {

    /**
     * The message itself. May be a SpEL expression.
     *
     * @return the message
     */
    String value();

    /**
     * Whether the message is a SpEL expression or not.
     *
     * @return {@code true} if the message is an SpEL expression, {@code false} otherwise
     */
    boolean spel() default false;
}
