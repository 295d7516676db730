#!/usr/bin/env bash
# Compiles the .kt files listed in build/kotlin-sources.txt into target/classes before javac runs, with the
# build's class path ($1) and the Java sources, stubs and generated R as Java source roots (pom: exec "kotlin").
set -e
cd "$(dirname "$0")/.."
exec bash build/kotlinc.sh -d target/classes -cp "$1" -jvm-target 17 -nowarn \
  -Xnullability-annotations=@android.annotation:warn \
  -Xjava-source-roots=src/main/java,stubs,target/generated-sources/r $(cat build/kotlin-sources.txt)
