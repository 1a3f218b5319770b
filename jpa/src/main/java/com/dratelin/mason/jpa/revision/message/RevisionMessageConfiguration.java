/*
 * An around advice on methods annotated with RevisionMessage puts a message in a thread-local for
 * the length of the call, and the Envers listener copies that thread-local into each revision
 * created on the same thread. The message is the annotation text, or, when spel is set, that text
 * evaluated as a SpEL expression over the method arguments by parameter name.
 */
package com.dratelin.mason.jpa.revision.message;

import com.dratelin.mason.jpa.revision.MasonRevision;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.hibernate.envers.RevisionListener;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.annotation.Order;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * Puts the {@link RevisionMessage} of a method in force while it runs, outside its transaction.
 */
@Aspect
@Order(0)
public class RevisionMessageConfiguration {

    private static final ThreadLocal<String> MESSAGE = new ThreadLocal<>();

    @Around("@annotation(revisionMessage)")
    public Object withMessage(ProceedingJoinPoint joinPoint, RevisionMessage revisionMessage) throws Throwable {
        String message = revisionMessage.value();
        if (revisionMessage.spel()) {
            // The root object is null, so the expression sees only the arguments as variables,
            // e.g. '#id' for a parameter named id.
            message = new SpelExpressionParser().parseExpression(message).getValue(new MethodBasedEvaluationContext(
                    null, ((MethodSignature) joinPoint.getSignature()).getMethod(), joinPoint.getArgs(),
                    new DefaultParameterNameDiscoverer()), String.class);
        }
        // The previous value is restored instead of cleared, so a nested annotated call hands the
        // outer message back when it returns, and the thread holds null again after the outermost
        // call.
        String previous = MESSAGE.get();
        MESSAGE.set(message);
        try {
            return joinPoint.proceed();
        } finally {
            MESSAGE.set(previous);
        }
    }

    /** Envers listener that writes the message in force into each new revision. */
    public static class Listener implements RevisionListener {

        /**
         * A revision made outside any annotated call gets null.
         */
        @Override
        public void newRevision(Object revision) {
            ((MasonRevision) revision).message = MESSAGE.get();
        }
    }
}
