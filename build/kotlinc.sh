#!/usr/bin/env bash
# The Kotlin compiler that the build uses (kotlin-maven-plugin's, from the Maven cache), for build/compiling.py.
M=$HOME/.m2/repository
K=$M/org/jetbrains/kotlin
exec java -Xmx3g -cp "$K/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar:$(ls $M/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar | head -1):$K/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar:$K/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar:$(ls $K/kotlin-reflect/*/kotlin-reflect-*.jar | head -1):$M/org/jetbrains/annotations/13.0/annotations-13.0.jar" \
  org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect "$@"
