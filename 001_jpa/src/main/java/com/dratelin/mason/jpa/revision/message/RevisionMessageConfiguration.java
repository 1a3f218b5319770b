package com.dratelin.mason.jpa.revision.message;

import com.dratelin.mason.jpa.revision.MasonRevisionListener;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.annotation.Order;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * Puts the {@link RevisionMessage} of a method in force while it runs, outside its transaction.
 */
@Aspect
@Order(0)
@Configuration
public class RevisionMessageConfiguration {

    @Around("@annotation(revisionMessage)")
    public Object withMessage(ProceedingJoinPoint joinPoint, RevisionMessage revisionMessage) throws Throwable {
        String message = revisionMessage.value();
        if (revisionMessage.spel()) {
            MethodBasedEvaluationContext context = new MethodBasedEvaluationContext(null,
                    ((MethodSignature) joinPoint.getSignature()).getMethod(), joinPoint.getArgs(),
                    new DefaultParameterNameDiscoverer());
            message = new SpelExpressionParser().parseExpression(message).getValue(context, String.class);
        }
        String previous = MasonRevisionListener.getMessage();
        MasonRevisionListener.setMessage(message);
        try {
            return joinPoint.proceed();
        } finally {
            MasonRevisionListener.setMessage(previous);
        }
    }
}
