/*
 * Declares, with abstract methods only, the queries and constructions callers run over TypeRef,
 * SimpleTypeRef, TypeConstructorRef, TypeArgumentRef, TypeArgumentListRef and FlexibleTypeRef
 * values. Results feed further queries: for example getTypeConstructor and getTypeConstructorOwner
 * both return n0_2, and many methods return a0_2, so one answer can be passed straight into the
 * next call. The interface fixes no state and no call order; every rule about results comes from
 * the implementing class.
 */
package typesystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.x0_2;
import kotlin.reflect.jvm.internal.impl.types.a0_2;
import kotlin.reflect.jvm.internal.impl.types.checker.k_2;
import kotlin.reflect.jvm.internal.impl.types.e1_2;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;
import kotlin.reflect.jvm.internal.impl.types.n0_2;
import kotlin.reflect.jvm.internal.impl.types.n_2;
import kotlin.reflect.jvm.internal.impl.types.r_2;
import kotlin.reflect.jvm.internal.impl.types.s0_2;
import kotlin.reflect.jvm.internal.impl.types.u0;

public interface TypeSystemContext {
    /**
     * Takes a raw ArrayList, so the element type isn't checked at compile time.
     */
    e1_2 intersectTypes(ArrayList types);

    TypeRef toCaptured(TypeRef type);

    /**
     * Takes an int position; nothing here bounds it or ties it to the int counts that
     * getArgumentsCount, getParameterCount and getTypeParameterCount return.
     */
    TypeArgumentRef getTypeArgument(TypeArgumentListRef arguments, int index);

    boolean isNothing(SimpleTypeRef simpleType);

    boolean isMarkedNullable(TypeConstructorRef constructor);

    /**
     * Returns a raw List, as getParametersOf does, while getSupertypesOf and getSupertypeSet
     * return raw Collection and Set, so callers cast elements themselves.
     */
    List getSupertypes(TypeRef type);

    boolean isPrimitiveType(SimpleTypeRef simpleType);

    boolean isStarProjection(TypeArgumentRef argument);

    u0 getLowerBound(TypeRef type);

    boolean isDynamic(TypeRef type);

    boolean isError(e1_2 unwrappedType);

    /**
     * Returns a TypeCheckable, which extends SimpleTypeRef, so the result can go to any method
     * taking a SimpleTypeRef as well as to those taking a TypeCheckable.
     */
    TypeCheckable isCapturedType(SimpleTypeRef simpleType);

    a0_2 lowerBoundIfFlexible(TypeRef type);

    TypeVariance getVariance(TypeArgumentRef argument);

    boolean isNothingConstructor(TypeConstructorRef constructor);

    a0_2 captureFromArguments(SimpleTypeRef simpleType, CaptureStatus captureStatus);

    r_2 getTypeParameterClassifier(TypeRef type);

    a0_2 withNullability(SimpleTypeRef simpleType, boolean nullable);

    e1_2 lowerType(TypeCheckable checkable);

    int getArgumentsCount(TypeConstructorRef constructor);

    boolean isEqualTypeConstructors(x0_2 parameter, TypeConstructorRef constructor);

    a0_2 upperBoundIfFlexible(TypeRef type);

    int getParameterCount(TypeArgumentListRef arguments);

    boolean isSameType(TypeConstructorRef first, TypeConstructorRef second);

    boolean isIntegerLiteral(SimpleTypeRef simpleType);

    k_2 getSubtypeChecker(TypeCheckable checkable);

    TypeArgumentRef getTypeArgumentOf(TypeRef type, int index);

    SimpleTypeRef withoutNullability(SimpleTypeRef simpleType);

    n_2 getTypeConstructorOf(SimpleTypeRef simpleType);

    x0_2 getParameterOf(TypeConstructorRef constructor, int index);

    boolean isCaptured(SimpleTypeRef simpleType);

    boolean isNullableType(TypeRef type);

    int getTypeParameterCount(TypeRef type);

    kotlin.reflect.jvm.internal.impl.types.checker.b_2 createTypeCheckerState(SimpleTypeRef simpleType);

    TypeArgumentListRef asFlexibleType(SimpleTypeRef simpleType);

    boolean isIntersection(TypeConstructorRef constructor);

    /**
     * One of four void methods here, with setTypeArgument, verifyType and dropCapture; any effect
     * they have lands in the implementation's own state.
     */
    void reportTypeUsage(TypeRef type);

    boolean isDefinitelyNotNull(SimpleTypeRef simpleType);

    boolean equalTypes(SimpleTypeRef first, SimpleTypeRef second);

    e1_2 getTypeProjectionType(TypeArgumentRef argument);

    CaptureStatus getCaptureStatus(TypeCheckable checkable);

    Collection getSupertypesOf(TypeConstructorRef constructor);

    n0_2 getTypeConstructor(TypeRef type);

    void setTypeArgument(SimpleTypeRef simpleType, TypeConstructorRef constructor);

    void verifyType(SimpleTypeRef simpleType);

    /**
     * getLowerType, createLazyType and getSimpleType are the only three methods that take a
     * FlexibleTypeRef.
     */
    a0_2 getLowerType(FlexibleTypeRef flexibleType);

    a0_2 getUpperType(TypeRef type);

    List getParametersOf(TypeConstructorRef constructor);

    boolean isDenotable(TypeConstructorRef constructor);

    TypeVariance getParameterVariance(x0_2 parameter);

    a0_2 getTypeFromConstructor(n_2 source);

    boolean isPrimitive(TypeRef type);

    TypeArgumentRef getTypeProjection(SimpleTypeRef simpleType, int index);

    boolean isInlineClass(TypeConstructorRef constructor);

    kotlin.reflect.jvm.internal.impl.load.java.lazy.types.f_2 createLazyType(FlexibleTypeRef flexibleType);

    boolean isUnresolved(TypeConstructorRef constructor);

    boolean isSingleClassifier(TypeCheckable checkable);

    a0_2 getSimpleType(FlexibleTypeRef flexibleType);

    s0_2 createSubstitution(kotlin.reflect.jvm.internal.impl.resolve.calls.inference.b_2 source);

    Set getSupertypeSet(SimpleTypeRef simpleType);

    boolean isCapturedStubType(TypeCheckable checkable);

    e1_2 getBuiltinType(TypeRef type);

    n0_2 getTypeConstructorOwner(SimpleTypeRef simpleType);

    void dropCapture(SimpleTypeRef simpleType);

    boolean isClassTypeConstructor(TypeConstructorRef constructor);
}
