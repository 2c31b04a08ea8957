package com.drabenex.xmediator.core.domain.core

/**
 * A result that is either an [Error] or a [Success]. Both sides are covariant, so an
 * `Either<AdapterLoadError.ReInitialization, Unit>` is an `Either<AdapterLoadError, Unit>`.
 */
sealed class Either<out E, out S> {
    data class Error<out E>(val error: E) : Either<E, Nothing>()

    data class Success<out S>(val value: S) : Either<Nothing, S>()
}

/**
 * Runs [block] on a success value and returns its result; an error is handed on untouched.
 */
inline fun <E, S, R> Either<E, S>.flatMap(block: (S) -> Either<E, R>): Either<E, R> =
    when (this) {
        is Either.Error -> this
        is Either.Success -> block(value)
    }

/**
 * Runs [block] on a success value for its side effect and returns this Either as it is.
 */
inline fun <E, S> Either<E, S>.tap(block: (S) -> Unit): Either<E, S> =
    also { if (it is Either.Success) block(it.value) }

fun <E> error(error: E): Either<E, Nothing> = Either.Error(error)

fun <S> success(value: S): Either<Nothing, S> = Either.Success(value)

@JvmName("toError")
fun <E> E.error(): Either<E, Nothing> = Either.Error(this)

@JvmName("toSuccess")
fun <S> S.success(): Either<Nothing, S> = Either.Success(this)
